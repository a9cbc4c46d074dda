package unnamed;

/**
 * The older screens' way to the app's API: the same services, with the same schedulers and error
 * checks, as ApiFactory gives.
 */
public class ServiceFactory {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> serviceClass) {
        return createService(serviceClass);
    }

    public static <T> T createService(Class<T> serviceClass) {
        return ApiFactory.createService(serviceClass);
    }
}
