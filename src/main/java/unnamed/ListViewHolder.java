/*
 * Caches the child views of one list row so the adapter can rebind a recycled row without looking
 * them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.MListView;

//控制列表中每一项的显示结构
 final public class ListViewHolder{
	        ImageView icon,arrow;
	        TextView title ;
	        TextView subtitle ;
	        TextView price;
	        TextView label;
	        TextView extra;
	        ListViewHolder(MListView listView){

	        }
	    }
