// Stand-in for the Firebase messaging class whose presence (Class.forName("cQ")) tells the SDK
// that push is available. Marker only.
public class cQ {
}
