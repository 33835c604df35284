package unnamed;

/**
 * The "retry" entry a card grid's picture list may end with.
 */
final class RetryMarker
{
}
