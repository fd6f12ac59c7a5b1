/*
 * Plain holder of one file record's public fields: counts, ids, text, creation and modification
 * dates, several URL and path strings, and render-job status. It has no behaviour, so unset fields
 * stay zero or null.
 */
package com.obroro.reach.domain;

import java.util.Date;

public class ReachFile
{
    public int DownloadCount;
    public String FileDetailsUrl;
    public int FileId;
    public String FileCategory;
    public String Title;
    public String Description;
    public String Author;
    public Date CreateDate;
    public Date ModifiedDate;
    public String OriginalAuthor;
    public String RenderedWMVPath;
    public String RenderedWMVPathHD;
    public String RenderJobStatus;
    public String RenderJobResolution;
    public int MapId;
    public String ScreenshotThumbnailUrl;
    public String ScreenshotMediumUrl;
    public String ScreenshotFullSizeUrl;
    public int LikesCount;
}
