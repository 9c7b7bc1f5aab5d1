package ru.livetex.sdk.entity;

/** The upload endpoint's answer: where the stored file can be fetched. */
public class FileUploadedResponse {
    public String name;
    public String url;
}
