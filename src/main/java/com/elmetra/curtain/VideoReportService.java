package com.elmetra.curtain;

import unnamed.ApiResult;
import unnamed.FormField;
import unnamed.PostRequest;
import unnamed.RequestPath;
import unnamed.bdo;

public interface VideoReportService {

    @PostRequest
    @RequestPath(value = "tutorial/progress")
    bdo<ApiResult> postProgress(@FormField(value = "tid") long videoId, @FormField(value = "progress") float percent);
}
