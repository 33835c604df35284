/*
 * Mutable request state that the list keeps between loads; params is fixed at construction.
 */
package unnamed;

/**
 * What a content list asks the server for: the screen's parameters and the picture it drilled into.
 */
public final class ItemListRequest
{
  public String params = "";
  // "" for the list itself, else the id of the picture tapped.
  public String parentId = "";

  public ItemListRequest(String params)
  {
    this.params = params;
  }
}
