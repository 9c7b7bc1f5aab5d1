/*
 * An employee author's id, first and last name, and avatar URL.
 */
package ru.livetex.sdk.entity;

public class Employee {
    public String id;
    public String firstname;
    public String lastname;
    public String avatarUrl;
}
