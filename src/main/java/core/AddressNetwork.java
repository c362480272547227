/*
 * Ties a family of addresses to one NetworkType, which is set at construction and read back
 * through getNetworkType. ValueUtils tests this type to choose how prefixes behave.
 */
package core;

/**
 * A network of addresses; its network type decides how prefixed addresses are treated.
 */
public class AddressNetwork<A, B, C, D, E> {

    public enum NetworkType {
        // Every segment may carry a prefix, and any prefixed address stands for its whole block.
        MULTI_PREFIX,
        // A prefixed address with a zero host stands for its block.
        ZERO_HOST,
        // Prefixed addresses are single addresses unless written as blocks.
        EXPLICIT
    }

    /**
     * The field is final, so a network never changes how it treats prefixes.
     */
    public final NetworkType networkType;

    public AddressNetwork(NetworkType networkType) {
        this.networkType = networkType;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }
}
