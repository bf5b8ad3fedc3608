/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * NetworkInterface: plain holder the app fills in to describe one network interface.
 */
package io.nekohasekai.libbox;

public final class NetworkInterface {
    private String name;
    private int index;
    private int mtu;
    private StringIterator addresses;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setMTU(int mtu) {
        this.mtu = mtu;
    }

    public int getMTU() {
        return mtu;
    }

    public void setAddresses(StringIterator addresses) {
        this.addresses = addresses;
    }

    public StringIterator getAddresses() {
        return addresses;
    }
}
