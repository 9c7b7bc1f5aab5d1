/*
 * Announces an uploaded file on the socket, copying the upload response's name and URL.
 */
package ru.livetex.sdk.entity;

public class FileMessage extends BaseEntity {
    public String name;
    public String url;

    public FileMessage(FileUploadedResponse response) {
        super("file");
        this.name = response.name;
        this.url = response.url;
    }
}
