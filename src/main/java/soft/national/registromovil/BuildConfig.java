package soft.national.registromovil;

/**
 * Build values of this app: its version name and the environment it was built for ("D" debug,
 * "Q" QA, anything else production).
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.2.9";
    public static final String ambiente = "P";
}
