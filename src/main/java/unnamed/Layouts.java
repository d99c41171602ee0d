package unnamed;

/** The layout ids aapt gives src/main/res/layout. */
public final class Layouts { public static final int mediation_debugger_activity = com.sylatec.library.R.layout.mediation_debugger_activity, mediation_debugger_detail_activity = com.sylatec.library.R.layout.mediation_debugger_detail_activity; }
