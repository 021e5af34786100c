// Stand-in for the gensee VOD SDK (com.gensee.entity.InitParam): holds only what the app calls.
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Where a recording is found: the site address (domain) and the recording's number there.
 */
public class InitParam {
    private String domain;
    private String number;
    private String nickName;
    private ServiceType serviceType;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public String getDomain() {
        return domain;
    }

    public String getNumber() {
        return number;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }
}
