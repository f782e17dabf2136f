package com.bradalin.service;

/**
 * The products of the domain. No member is called in this project.
 */
public interface ACProductMgr {
}
