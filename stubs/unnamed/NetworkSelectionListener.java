package unnamed;

/** Stands in for part of the bundled ad SDK: told which network the debugger's user picked. */
public interface NetworkSelectionListener {
    void onNetworkSelected(String network);
}
