package com.hamafit.second;

interface IService {
    String getName();
}
