package com.elmetra.live.api;

import java.util.List;

import okhttp3.RequestBody;

import unnamed.ApiResponse;
import unnamed.Live;
import unnamed.bew;
import unnamed.bez;
import unnamed.bfb;
import unnamed.bfk;

public interface BroadcastService {

    /**
     * Sends the title, cover image, position text and topic ids in one request; the image part
     * name carries the file name cover.jpg inside the string itself.
     */
    @bew
    @bez(a = "live_broadcast/create")
    bfk<ApiResponse<Live>> create(@bfb(a = "title") String title,
                                                @bfb(a = "img\"; filename=\"cover.jpg")RequestBody img,
                                                @bfb(a = "position") String position,
                                                @bfb(a = "tagids") List<Long> tagIds);

}
