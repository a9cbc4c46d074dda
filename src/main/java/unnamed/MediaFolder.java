package unnamed;

/**
 * One folder of the device's images: its name, how many images it holds and the path of one of
 * them, shown as its cover. A special entry stands for the camera instead of a folder.
 */
public class MediaFolder {
    public String name;
    public int count;
    public String path;
    public boolean special;

    public MediaFolder(String name, int count, String path) {
        this.name = name;
        this.count = count;
        this.path = path;
    }

    public boolean isSpecial() {
        return special;
    }
}
