/*
 * Holds one file for a multipart upload: its file name, raw bytes, name and content type.
 */
package unnamed;

/**
 * One file of a multipart upload.
 */
public final class FilePart
{
  public String fileName;
  public byte[] data;
  public String name;
  public String contentType;

  public FilePart(String fileName, byte[] data, String name, String contentType)
  {
    this.fileName = fileName;
    this.data = data;
    this.name = name;
    this.contentType = contentType;
  }
}
