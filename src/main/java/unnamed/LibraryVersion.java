/*
 * Immutable pair of a library name and version, with value-based equality, hashing and text form.
 * Both fields are checked for null once, at construction.
 */
package unnamed;

public final class LibraryVersion extends LibraryVersionBase {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {

        // libraryName is checked before version, so when both are null the message names
        // libraryName.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Compares through the getters against any LibraryVersionBase, so an instance of
            // another subclass with the same two strings counts as equal.
            if (o instanceof LibraryVersionBase) {
                LibraryVersionBase other = (LibraryVersionBase) o;
                if (this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes with the multiplier 1000003. Equal name and version always give
        // equal hashes, matching equals.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }

}
