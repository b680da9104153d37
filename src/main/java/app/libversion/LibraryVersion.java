/*
 * Value pair of a library name and a version string, with equality, hashing and a readable form
 * built from both fields.
 */
package app.libversion;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion) obj;
            String otherLibraryName = other.libraryName;
            // Both fields are dereferenced, so a null libraryName or version throws
            // NullPointerException here and in hashCode.
            if (this.libraryName.equals(otherLibraryName)) {
                String otherVersion = other.version;
                if (this.version.equals(otherVersion)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = 1000003;
        // Mixes the two field hashes using the 1000003 multiplier and XOR; equal pairs always give
        // equal hashes, as equals requires.
        return (this.libraryName.hashCode() ^ 1000003) * hash ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return kotlinx.coroutines.a_2.g(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
