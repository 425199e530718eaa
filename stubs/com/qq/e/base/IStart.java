package com.qq.e.base;

/** Stand-in for Tencent's marker interface; it declares nothing. */
public interface IStart {
}
