package com.tt.version.loader;

//下载进度更新与资源包下载完毕回调
public interface MassLoaderCallback<T,P> { void onLoaded(T data); void onProgressUpdate(P data); }
