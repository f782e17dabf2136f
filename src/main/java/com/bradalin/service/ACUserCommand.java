/*
 * Immutable triple of the sub domain, the service name and the request that an ACUserTask sends
 * when it fires. The request object is stored without copying, so changes made to it later show up
 * in the command.
 */
package com.bradalin.service;

/**
 * A call of a cloud service: the request is sent to the service of the sub domain.
 */
public class ACUserCommand {
    private final String subDomain;
    private final String serviceName;
    private final ACMsg req;

    public ACUserCommand(String subDomain, String serviceName, ACMsg req) {
        this.subDomain = subDomain;
        this.serviceName = serviceName;
        this.req = req;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ACMsg getReq() {
        return req;
    }
}
