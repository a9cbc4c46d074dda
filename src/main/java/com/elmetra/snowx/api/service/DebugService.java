package com.elmetra.snowx.api.service;

import unnamed.ApiResponse;
import unnamed.beq;
import unnamed.bfk;

public interface DebugService {

    /**
     * Unlike the AuthService paths, this path begins with a slash.
     */
    @beq(a = "/debug/clear")
    bfk<ApiResponse> rxDebugClear();


}
