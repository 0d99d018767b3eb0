package com.nj.baijiayun.module_public.api;

/**
 * The backend's shared endpoints (Retrofit).
 */
public interface PublicApi {
}
