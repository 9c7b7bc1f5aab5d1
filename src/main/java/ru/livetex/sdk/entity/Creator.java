package ru.livetex.sdk.entity;

/** Who wrote a message: "visitor", "employee", "bot" or "system". */
public class Creator {
    /**
     * toMessage replaces "bot" and "system" creators with Bot and SystemUser, whose fields stay
     * null.
     */
    public String type;
    public Employee employee;
}
