package dortanor.photosuit.funny;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
