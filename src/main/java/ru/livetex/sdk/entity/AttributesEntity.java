package ru.livetex.sdk.entity;

import java.util.Map;

/** The visitor's contact attributes, sent when the server asks for them. */
public class AttributesEntity extends BaseEntity {
    public String name;
    public String phone;
    public String email;
    public Map<String, Object> attributes;

    /**
     * The type is always "attributes"; attributes holds any extra fields by name.
     */
    public AttributesEntity(String name, String phone, String email, Map<String, Object> attributes) {
        super("attributes");
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.attributes = attributes;
    }
}
