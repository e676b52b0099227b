/*
 * Single-method callback that takes one String, so a lambda or a method reference can implement
 * it.
 */
package eu.norrofen.nfcaccess;

public interface StringCallback {

    void accept(String value);

}
