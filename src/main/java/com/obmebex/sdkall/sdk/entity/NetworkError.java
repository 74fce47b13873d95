/*
 * A plain serializable record of one network error, with five public string fields (nid, ntime,
 * naction, ncode and nstatus), all printed by toString.
 */
package com.obmebex.sdkall.sdk.entity;

import java.io.Serializable;

/**
 * 网络错误记录
 */
public class NetworkError implements Serializable {

    private static final long serialVersionUID = 1L;
    public String nid;
    public String ntime;
    public String naction;
    public String ncode;
    public String nstatus;

    @Override
    public String toString() {
        return "NetworkError [nid=" + nid + ", ntime=" + ntime + ", naction="
                + naction + ", ncode=" + ncode + ", nstatus=" + nstatus + "]";
    }

}
