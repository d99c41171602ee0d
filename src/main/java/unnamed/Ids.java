package unnamed;

/** The view ids aapt gives src/main/res. */
public final class Ids { public static final int listView = com.sylatec.library.R.id.listView; }
