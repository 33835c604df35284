/*
 * Lists a folder's entries. showDirectory puts the folder path first and then each child's path
 * into fileList, shows the path in the title and binds the list view to a FileListAdapter.
 * onCreate installs FileListLayout, and showDirectory relies on the public listView having been
 * set by then.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileListAdapter;
import unnamed.FileListLayout;

public class FileListActivity extends BaseActivity {
	public ListView listView;
	private ArrayList fileList = null;
	
	public static ArrayList getFileList(FileListActivity f){
		return f.fileList;
	}
	
	/**
	 * 显示指定文件夹中的内容
	 * @param path 指定文件夹
	 * @param child 指定文件夹下的文件或子目录
	 */
	public static void showDirectory(FileListActivity f,String path, File[] child) {		
		try{
			f.titleText.setText(path);			
			f.fileList = new ArrayList();
			f.fileList.add(path);
			// A null child array throws here and, like any other failure in this block, ends in a
			// toast showing the exception message instead of a crash.
			for(File file:child){
				f.fileList.add(file.getPath());
			}
			f.listView.setAdapter(new FileListAdapter(f,f,f.fileList));
		}catch(Exception e){
			Toast.makeText(f,e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		container.removeAllViews();
		container.addView(new FileListLayout(this,this));
	}
}
