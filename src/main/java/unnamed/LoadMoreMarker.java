package unnamed;

/**
 * The "more" entry a card grid's item list may end with.
 */
final class LoadMoreMarker
{
}
