/*
 * Stands in as a message's author when its creator type is "bot".
 */
package ru.livetex.sdk.entity;

public class Bot extends Creator {
}
