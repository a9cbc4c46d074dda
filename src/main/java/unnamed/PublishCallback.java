package unnamed;

/**
 * Told when a post has been stored for publishing.
 */
public interface PublishCallback {
    void onPublished();
}
