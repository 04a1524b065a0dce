/*
 * Realm-stored pair of a string id and a raw byte array. The accessors go through
 * realmGet$/realmSet$, so a managed proxy reads and writes the database while an unmanaged
 * instance uses these fields.
 */
package vn.com.cyretro.fiveshop.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.vn_com_cyretro_fiveshop_entity_ImageByteRealmRealmProxyInterface;

public class ImageByteRealm extends RealmObject implements vn_com_cyretro_fiveshop_entity_ImageByteRealmRealmProxyInterface {
    private String id;
    private byte[] data;

    public ImageByteRealm(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    };
    /**
     * Injects the proxy context first and then assigns through the realmSet$ methods, so the same
     * path works for an unmanaged object and for a proxy.
     */
    public ImageByteRealm(String id, byte[] data){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$data(data);
    }

    public byte[] getData() {
        return realmGet$data();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setData(byte[] data) {
        realmSet$data(data);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public byte[] realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$data(byte[] data) {
        this.data = data;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
