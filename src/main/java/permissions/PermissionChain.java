package permissions;

/**
 * Runs the permission listeners one after another from head.
 */
public class PermissionChain {
    public final PermissionRequest request;
    public PermissionListener head;

    public PermissionChain(PermissionRequest request) {
        this.request = request;
    }

    public void start() {
        head.request();
    }
}
