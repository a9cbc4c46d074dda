package unnamed;

import java.util.Random;

/**
 * Sample pictures for rows that have no picture of their own yet: a random one of the backend's
 * sample images of each kind.
 */
public class ImageUrls {
    private static final Random RANDOM = new Random();

    private static String sample(String kind) {
        return ApiUrls.getApiBaseUrl() + "images/sample/" + kind + "_" + (RANDOM.nextInt(5) + 1) + ".png";
    }

    public static String avatarUrl() { return sample("avatar"); }

    public static String randomAvatar() { return sample("avatar"); }

    public static String iconUrl() { return sample("avatar"); }

    public static String bannerUrl() { return sample("banner"); }

    public static String getBannerUrl() { return sample("banner"); }

    public static String coverUrl() { return sample("cover"); }

    public static String defaultCover() { return sample("cover"); }

    public static String randomUrl() { return sample("photo"); }

    public static String random() { return sample("photo"); }

    public static String get() { return sample("photo"); }

    public static String getRandom() { return sample("photo"); }

    public static String getImageUrl() { return sample("photo"); }

    public static String imageUrl() { return sample("photo"); }

    public static String photoUrl() { return sample("photo"); }

    public static String randomImage() { return sample("photo"); }

    public static String randomPhoto() { return sample("photo"); }

    public static String defaults() { return sample("photo"); }
}
