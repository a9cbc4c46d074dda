package unnamed;

/**
 * Posted when an image of the gallery is tapped: the path of that image.
 */
public class ImagePreviewEvent {
    public final String path;

    public ImagePreviewEvent(String path) {
        this.path = path;
    }
}
