/*
 * Holds two string lists, supplierIds and supplierObjects, and nothing here keeps their lengths or
 * order in step.
 */
package com.ralrenix.hsy.model;

import java.util.List;

public class ThemeSupplierModel {
    public List<String> supplierIds;
    public List<String> supplierObjects;
}
