/*
 * Declares URL-keyed delete and find, plus findAll, insert and update, for DownloadModel records.
 */
package com.cy.modules.download;

import com.cy.db.DownloadModel;

import java.util.List;

public interface IDownloadHelper {
    int delete(String url);

    DownloadModel find(String url);

    List<DownloadModel> findAll();

    long insert(DownloadModel model);

    long update(DownloadModel model);
}
