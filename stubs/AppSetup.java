/**
 * Stand-in for the ad service's start-up. The ad service is not part of this project; this
 * stand-in has nothing to set up.
 */
public final class AppSetup {
    public AppSetup() {
    }
}
