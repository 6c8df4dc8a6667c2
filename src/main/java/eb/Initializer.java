package eb;

/**
 * Created by the flavor's initConfig(); it sets nothing up beyond what the flavor assigns itself.
 */
public class Initializer {
}
