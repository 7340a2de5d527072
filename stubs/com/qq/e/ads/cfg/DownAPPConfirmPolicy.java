package com.qq.e.ads.cfg;

// Stand-in for the GDT download confirm policy (com.qq.e.ads.cfg.DownAPPConfirmPolicy).
public enum DownAPPConfirmPolicy { Default, NOConfirm }
