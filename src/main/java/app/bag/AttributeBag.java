package app.bag;

import am.d_2;
import am.k_2;

import java.util.Enumeration;

/**
 * A container for Attributes, organised by key.
 */
public interface AttributeBag {

    /**
     * Fetch all the key values for the bag.
     *
     * @return the values available in the bag.
     */
    Enumeration getBagAttributeKeys();

    /**
     * Get a local attribute from the bag.
     *
     * @param attributeName the key for the attribute in the bag.
     *
     * @return the attribute associated with attributeName.
     */
    d_2 getBagAttribute(k_2 attributeName);

    /**
     * Set a local attribute in the bag.
     *
     * @param attributeName the key for the attribute in the bag.
     * @param attribute the attribute to be added to the bag.
     */
    void setBagAttribute(k_2 attributeName, d_2 attribute);
}
