package similargroup

/** One photo of a SimilarGroup: a file row whose extra holds its "score". */
typealias SimilarItem = filelist.adapter.FileGroupItem
