package com.cy.utils.core.http.upload;

import java.io.File;

/**
 * A file sent as one part of a multipart/form-data POST under the form field name.
 */
public class FormFile {
    final String mParameterName;
    final File mFile;
    final String mContentType;

    public FormFile(String parameterName, File file, String contentType) {
        mParameterName = parameterName;
        mFile = file;
        mContentType = contentType;
    }
}
