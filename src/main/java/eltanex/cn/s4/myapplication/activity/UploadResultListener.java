/*
 * Upload callback for one card image. Whatever the status code, it passes the returned result
 * string and the file's absolute path to AppPrefs.savePref, then refreshes the card screen's
 * adapter.
 */
package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.UploadMoreImageTaskBase64;

import java.io.File;

class UploadResultListener implements UploadMoreImageTaskBase64.UpLoadListener
{
    private final ActMyCard card;
    private final File file;

    UploadResultListener(ActMyCard card, File file)
    {
        this.card = card;
        this.file = file;
    }

    @Override
    public void UpLoadResult(String result, int statecode, String message)
    {
        AppPrefs.savePref(result, file.getAbsolutePath());
        card.refreshAdapter();
    }
}
