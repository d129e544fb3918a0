/*
 * Holds one payment choice as an int id, a display name and a default flag. The flag has one
 * getter, isIsDefault, and two setters that write the same field.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A payment choice of the flash-buy screen.
 */
public class FlashPayTypeEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private int TypeId;
    private String TypeName;
    private boolean IsDefault;

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        this.TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.IsDefault = isDefault;
    }

    /**
     * Same write as setIsDefault; whichever runs last sets the flag.
     */
    public void setIsIsDefault(boolean isDefault) {
        this.IsDefault = isDefault;
    }
}
