/*
 * Stands in as a message's author when its creator type is "system".
 */
package ru.livetex.sdk.entity;

public class SystemUser extends Creator {
}
