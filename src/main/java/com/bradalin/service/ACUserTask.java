/*
 * Adds to ACTask's name, state and time rule the cloud service call that runs at each time point.
 */
package com.bradalin.service;

/**
 * A cloud timer task that runs a call of a cloud service at the time points of its rule.
 */
public class ACUserTask extends ACTask {
    private ACUserCommand userCommand;

    public ACUserCommand getUserCommand() {
        return userCommand;
    }

    public void setUserCommand(ACUserCommand userCommand) {
        this.userCommand = userCommand;
    }
}
