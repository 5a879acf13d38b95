package com.miroLio.GetSet.Docs;

/**
 * Answer type of getDocsUrl, which nothing calls, so no member is read.
 */
public class Docs{
}
